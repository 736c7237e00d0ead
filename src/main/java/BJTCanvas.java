/*
 * Draws a transistor circuit diagram with two batteries, two resistors, connecting wires and
 * optional voltage and current labels. It uses two off-screen images. buffer2 holds the fixed
 * wires and resistors and is rebuilt only when the canvas size changes. buffer is refilled from
 * buffer2 on each paint, gets the labels, arrowheads, batteries and transistor drawn on top, and
 * is then copied to the screen in one step. setType reverses both batteries and recolours the
 * figure, then repaints. The voltage and label setters only store values, which the next paint
 * uses.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
 * BJTCanvas 类，绘制BJT的有源区的功能，包括：
 * （1）绘制BJT的结构
 * （2）绘制工作电路的图
 * <p>Title: 与晶体管有关的绘制类</p>
 */
//子类继承Canvas类创建一个基本的界面，它可以被添加到任何容器中
class BJTCanvas extends Canvas
{

  public BJTCanvas()
  {
    // Field initializers run before this body, so isPNP is still false here and the figure starts
    // as NPN. With these numbers the emitter and collector leads sit at y 50, which is 30 + 40/2.
    bjtFigure = new BJTFigure(20,30,170, 40, 50, 72, 14, 4, isPNP);//初始化BJTFigure类的一个变量bjtFigure

    p1 = new Point(70, 18);
    b1 = new BatterySymbol(p1);
    b1.setScale(3);
    // The points are read after setScale(3), so the wires in init use the points returned for the
    // scaled symbol.
    b1Location = b1.getLocation();
    b1Minus = b1.getMinus();

    p2 = new Point(40, 95);
    b2 = new BatterySymbol(p2);
    b2.setScale(3);
    b2Location = b2.getLocation();
    b2Minus = b2.getMinus();

    // With y 16 and height 5, the contact y is 16 + 5/2 = 18, which matches p1's y of 18.
    r1 = new ResistanceSymbol(110, 16, 15, 5, true);//初始化ResistanceSymbol类的一个变量r1
    // Placing the top 2 pixels above the lower wire centres the 5-pixel body on it, because the
    // contact y is (y - 2) + 5/2 = y.
    r2 = new ResistanceSymbol(65, b2Location.y - 2, 15, 5, true);//初始化ResistanceSymbol类的一个变量r2

    format = new Format();//初始化Format类的一个变量format
  }

  //初始化
  private void init()
  {
    Dimension d = size(); //size()方法表示返回当前组件的大小
    // width and height start at 0, so the first paint of a non-empty canvas builds both images.
    // Later calls do nothing until the component is resized.
    if (width != d.width || height != d.height)
    {
      width = d.width;
      height = d.height;
      buffer = createImage(width, height); //创建一个和指定组件相同大小的图像 并将其赋值给buffer
      buffer2 = createImage(width, height);
      gOffScreen = buffer.getGraphics(); //取得离屏图像的绘图对象
      gOffScreen2 = buffer2.getGraphics();

      //以下为开始绘画
      gOffScreen2.setColor(Color.black);
      // The left contact starts at x 20 - 4 = 16, so this lead runs from x 7 to x 15 and meets the
      // vertical wire at x 7.
      gOffScreen2.drawLine(bjtFigure.getLeftXOfContactV() - 9, bjtFigure.getYOfContactV(),
                           bjtFigure.getLeftXOfContactV() - 1, bjtFigure.getYOfContactV()); //发射极引出线
      // The right contact ends at x 20 + 170 + 4 = 194, so this lead reaches x 202, where the
      // right-hand wire comes down.
      gOffScreen2.drawLine(bjtFigure.getRightXOfContactV(), bjtFigure.getYOfContactV(),
                           bjtFigure.getRightXOfContactV() + 8, bjtFigure.getYOfContactV()); //集电极引出线
      // Base lead from the base contact bottom (y 74) at x 106 down to the lower wire at y 95, the
      // y of the second battery.
      gOffScreen2.drawLine(bjtFigure.getXOfContactH(), bjtFigure.getYOfBottomContact(),
                           bjtFigure.getXOfContactH(), b2Location.y); //基极引出线到下方导线
      gOffScreen2.drawLine(b1Location.x, b1Location.y, r1.getFirstContactX(), b1Location.y); //电源1和电阻之间的导线
      gOffScreen2.drawLine(r1.getSecondContactX(), b1Location.y, 202, b1Location.y); //电阻r1和右侧导线
      gOffScreen2.drawLine(202, b1Location.y, 202, bjtFigure.getYOfContactV()); //右侧导线连到集电极
      gOffScreen2.drawLine(b1Minus.x, b1Minus.y, 7, b1Minus.y); //电源负极和导线
      gOffScreen2.drawLine(7, b1Minus.y, 7, b2Location.y); //负极与端点
      gOffScreen2.drawLine(b2Minus.x, b2Location.y, 7, b2Location.y); //电源负极和导线
      gOffScreen2.drawLine(b2Location.x, b2Location.y, r2.getFirstContactX(), b2Location.y); //电源2和电阻之间导线
      gOffScreen2.drawLine(r2.getSecondContactX(), b2Location.y, bjtFigure.getXOfContactH(), b2Location.y); //电阻和基极

      // The resistors are filled after the wires so that their bodies cover the wire ends.
      r1.draw(gOffScreen2, Color.black);
      r2.draw(gOffScreen2, Color.black);
    }
  }

  //更改组件时调用使用paint(Graphics g)方法更新
  public void update(Graphics g)
  {
    // The whole frame is copied from an image, so the background clear done by the default update
    // would only cause flicker.
    paint(g);
  }

  public void paint(Graphics g)
  {
    // This must run first because it creates buffer and gOffScreen on the first paint.
    init();

    // Copying the static image each time erases the previous frame's labels and arrows.
    gOffScreen.drawImage(buffer2, 0, 0, this); //绘制的图像
    gOffScreen.setColor(Color.black);
    gOffScreen.setFont(new Font("TimesRoman", Font.PLAIN, 9));

    if(isShowingP){
      if(!isPNP){
        gOffScreen.drawString("V be = "+format.formE(Vbe)+" V", 30, 80);
        // The second voltage is derived as Vce - Vbe. With the defaults it is 2.4 - 0.71 = 1.69.
        gOffScreen.drawString("V cb = "+format.formE(Vce-Vbe)+" V", 125, 80);

        // The tip at (106, 74) is the bottom of the base contact, 30 + 40 + 4. The wings lie below
        // it, so this arrow points up into the base.
        gOffScreen.drawLine(106, 74, 103, 78);
        gOffScreen.drawLine(106, 74, 109, 78);

        // The tip at 194 sits at the collector contact's outer edge and the tip at 7 sits on the
        // left wire. Both arrows point left.
        gOffScreen.drawLine(194, 50, 198, 47);
        gOffScreen.drawLine(194, 50, 198, 53);

        gOffScreen.drawLine(7, 50, 11, 47);
        gOffScreen.drawLine(7, 50, 11, 53);

        gOffScreen.setColor(Color.black);
        gOffScreen.setFont(new Font("TimesRoman", Font.PLAIN, 11));//字体样式三(用于字符)：Font.PLAIN    Font.BOLD    Font.ITALIC
        gOffScreen.drawString("Ib", 110, 88);
        gOffScreen.drawString("Ic", 205, 53);
        gOffScreen.drawString("Ie", 10, 66);

      }else{//PNP晶体管
        gOffScreen.drawString("V eb = "+format.formE(Vbe)+" V", 30, 80);
        gOffScreen.drawString("V bc = "+format.formE(Vce-Vbe)+" V", 125, 80);

        // For PNP the base arrow points down away from the contact, and the other two tips at 202
        // and 16 point right.
        gOffScreen.drawLine(106, 94, 103, 90);
        gOffScreen.drawLine(106, 94, 109, 90);

        gOffScreen.drawLine(202, 50, 198, 47);
        gOffScreen.drawLine(202, 50, 198, 53);

        gOffScreen.drawLine(16, 50, 12, 47);
        gOffScreen.drawLine(16, 50, 12, 53);

        gOffScreen.setColor(Color.black);
        gOffScreen.setFont(new Font("TimesRoman", Font.PLAIN, 11));
        gOffScreen.drawString("Ib", 110, 88);
        gOffScreen.drawString("Ic", 205, 53);
        gOffScreen.drawString("Ie", 10, 66);
      }
    }

    b1.draw(gOffScreen);
    b2.draw(gOffScreen);

    if(isShowingP){
      gOffScreen.setColor(Color.black);
      gOffScreen.setFont(new Font("TimesRoman", Font.PLAIN, 9));
      // The resistor captions are fixed text and are not derived from any field. "10 k" sits 13
      // pixels below the lower wire.
      gOffScreen.drawString("10 k", 65, b2Location.y - 2 + 15);
      gOffScreen.drawString("Rc = 5 k", 103, 14);
      gOffScreen.drawString("Vcc", 63, 10);
    }

    // The transistor is drawn last, so it covers anything that overlaps it.
    bjtFigure.draw(gOffScreen);

    // The screen receives only the finished frame.
    g.drawImage(buffer, 0, 0, this);
  }

  /**
   * 设定晶体管是pnp型还是npn型
   * @param isPNP1 boolean 如果是pnp则为true
   */
  public void setType(boolean isPNP1)
  {
    // The batteries are reversed only when the type changes, so their polarity follows isPNP.
    if (isPNP != isPNP1)
    {
      b1.reverse();
      b2.reverse();
    }
    isPNP = isPNP1;
    bjtFigure.setType(isPNP);
    repaint();
  }

  public void setVbe(double Vbe1)
  {
    // This takes effect at the next paint; no repaint is requested here.
    Vbe = Vbe1;
  }

  public void setVce(double Vce1)
  {
    Vce = Vce1;
  }

  public void set_isShowingP(boolean isShowingP1)
  {
    isShowingP = isShowingP1;
  }

  private BJTFigure bjtFigure; //定义类的变量bjtFigure
  private BatterySymbol b1; //定义类的变量b1
  private BatterySymbol b2; //定义类的变量b2
  private Graphics gOffScreen; //新建Graphics变量gOffScreen
  private Graphics gOffScreen2; //新建Graphics变量gOffScreen2
  private Image buffer; //新建Image变量buffer
  private Image buffer2; //新建Image变量buffer2

  private int width; //新建int变量width
  private int height; //新建int变量height
  private double Vbe = 0.71; //double型变量Vbe，并赋初值
  private double Vce = 2.4;
  private boolean isPNP = false; //晶体管是PNP还是NPN
  /**
   * This gates both the voltage and current labels and the component captions in paint.
   */
  private boolean isShowingP= true; //是否显示电压、电流及元件标注

  private Format format; //新建Format类变量format
  private Point p1; //新建Point类变量p1
  private Point p2;
  private Point b1Location;
  private Point b2Location;
  private Point b1Minus;
  private Point b2Minus;
  private ResistanceSymbol r1; //新建ResistanceSymbol类r1、r2
  private ResistanceSymbol r2;
}
