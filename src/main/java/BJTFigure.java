import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * BJTFigure
 * 所操纵的变量：
 * xLeft,yTop,width,height:利用左上角的坐标(xLeft,yTop)，宽度和高度
 * widthOfLeftP,widthOfN:确定N、P宽度
 * widthOfContact,heightContact:确定金属极板宽度和高度
 * 绘制BJT的结构
 * <p>Title: 与晶体管有关的绘制类</p>
 */

class BJTFigure
{

  /**
   * 构造函数
   * @param xLeft0 左上角横坐标
   * @param yTop0 左上角纵坐标
   * @param width0 整个晶体管的宽度
   * @param height0 整个晶体管的高度
   * @param widthOfLeftP0 P的宽度
   * @param widthOfN0 N的宽度
   * @param widthOfContact0 金属极板的宽度
   * @param heightContact0 金属极板的高度
   * @param isPNP0 pnp还是npn
   */
  public BJTFigure(int xLeft0,int yTop0,int width0, int height0, int widthOfLeftP0,
                   int widthOfN0, int widthOfContact0, int heightContact0,
                   boolean isPNP0)
  {
    // Stores the layout only. The right region's width is whatever remains of width after
    // widthOfLeftP and widthOfN.
    xLeft = xLeft0;
    yTop = yTop0;
    width = width0;
    height = height0;
    isPNP = isPNP0;
    widthOfContact = widthOfContact0;
    heightOfContact = heightContact0;
    widthOfN = widthOfN0;
    widthOfLeftP = widthOfLeftP0;

    // With the canvas values, 20 + 50 + 72 = 142.
    leftXOfBar = xLeft + widthOfLeftP + widthOfN; //中间区域的右边界，即右侧区域的左边X值
    // This centres the base contact under the N region: 20 + 50 + 36 - 7 = 99, so the contact
    // spans 99..113 around x 106.
    leftXOfContactH = xLeft + widthOfLeftP + widthOfN / 2 - widthOfContact / 2;//基极接触块的左边X值
  }

  /**
   * 设定中间N区的宽度
   * @param newWidthOfN N区的宽度
   */
  public void setWidthOfN(int newWidthOfN)//修改N宽度
  {
    // leftXOfBar and leftXOfContactH follow the new width, as in the constructor.
    widthOfN = newWidthOfN;
    leftXOfBar = xLeft + widthOfLeftP + widthOfN;
    leftXOfContactH = xLeft + widthOfLeftP + widthOfN / 2 - widthOfContact / 2;
  }

  /**
   * 显示N的左边横坐标
   * @return N区的左边横坐标
   */
  public int getLeftXOfN()//显示N左侧
  {
    return xLeft + widthOfLeftP;
  }

  /**
   * 绘制晶体管
   * @param g 绘制图像的图形
   */
  public void draw(Graphics g)
  {
    if (isPNP)
      g.setColor(Color.red);
    else
      g.setColor(Color.blue);
    // The whole body is filled first and the base is painted over it, so these two fills must stay
    // in this order.
    g.fillRect(xLeft, yTop, width, height);//整个晶体管的长方形
    if (isPNP)
      g.setColor(Color.blue);
    else
      g.setColor(Color.red);
    g.fillRect(xLeft + widthOfLeftP, yTop, widthOfN, height);//中间的基区
    g.setColor(Color.gray);
    // The side plates use heightOfContact as their horizontal extent. The emitter plate spans x
    // 16..20 and y 43..57.
    g.fillRect(xLeft - heightOfContact, yTop + height / 2 - widthOfContact / 2, //发射极
               heightOfContact, widthOfContact);
    g.fillRect(leftXOfContactH, yTop + height, widthOfContact, heightOfContact);//基极
    g.fillRect(xLeft + width , yTop + height / 2 - widthOfContact / 2, //集电极
               heightOfContact, widthOfContact);

    g.setColor(Color.white);
    g.setFont(new Font("Dialog", Font.BOLD, 11));
    g.drawString("E", xLeft + widthOfLeftP / 2 - 3, yTop + height / 2 + 5); //发射极“E”
    // The C label is offset by widthOfLeftP / 2, as if the right region were as wide as the left.
    // With these values it is drawn at x 164.
    g.drawString("C", xLeft + widthOfLeftP + widthOfN + widthOfLeftP / 2 - 3,
                 yTop + height / 2 + 5); //集电极“C”
    g.drawString("B", xLeft + widthOfLeftP + widthOfN / 2 - 3, yTop + height / 2 + 5); //基极“B”
  }

  /**
   * 底部接触块下边的Y值
   * @return 底部接触块下边的Y值
   */
  public int getYOfBottomContact()
  {
    // 30 + 40 + 4 = 74 with the canvas values.
    return yTop + height + heightOfContact;
  }

  /**
   * 绘制水平金属接触面的X值
   * @return 水平金属接触点的X值
   */
  public int getXOfContactH()//水平金属接触点的X值
  {
    return xLeft + widthOfLeftP + widthOfN / 2;//N区中间的X值
  }

  public int getRightXOfContactV()//金属垂直接触点的X值
  {
    return xLeft + width + heightOfContact;//右边
  }

  public int getLeftXOfContactV()//左边
  {
    return xLeft - heightOfContact;
  }

  public int getYOfContactV()//垂直金属接触点的Y值
  {
    // Integer division, so odd heights round the midpoint down.
    return yTop + height / 2;//高度中间的Y值
  }

  public int getLeftXOfBar()//右侧区域的左边X值
  {
    return leftXOfBar;
  }

  public int getYTop()//显示顶部Y值
  {
    return yTop;
  }

  public int getHeight()//显示高度
  {
    return height;
  }

  public int getYBottom()//显示底部y值
  {
    return yTop + height;
  }

  /**
   * 设置晶体管的类型
   * @param isPNP0 晶体管是pnp还是NPN型
   */
  public void setType(boolean isPNP0)
  {
    isPNP = isPNP0;
  }

  int xLeft, yTop;
  int width, height, widthOfLeftP, widthOfN;
  int widthOfContact, heightOfContact; //极板宽度 高度
  int leftXOfBar;
  int leftXOfContactH; //基极接触块的左边X值
  boolean isPNP; //是否为PNP晶体管
}
