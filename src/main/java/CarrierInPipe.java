/*
 * Animates carrier dots flowing along a rectangular pipe. dots holds one point per pixel along the
 * flow axis; its axial coordinate equals its index, and its cross position is random. draw renders
 * every dotSpacing-th point shifted by a shared offset n and wraps points past the far end back to
 * the start. move advances n by STEP, so callers alternate draw and move once per frame. A dot
 * that comes within STEP of the exit gets a new random cross position, so the pattern changes
 * between passes. The pipe length must stay at or below the 200 entries of dots.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class CarrierInPipe //输出管道中的载流子
{
  public CarrierInPipe()
  {
    // The default pipe is 80 by 30 pixels with a dot every 4 pixels, flowing east.
    this(80, 30, 4, 'E');//默认初始值
  }

  /**
 *
 * @param width0 管道的宽
 * @param height0 管道的高
 * @param dotSpacing0 载流子点的间隔
 * @param orientation0 运动方向 E,W,N,S
 */
  public CarrierInPipe(int width0, int height0, int dotSpacing0,
                       char orientation0) //E,W,N,S
  {
    // The pipe sits at the origin, shows electrons on white and has no border.
    this(0, 0, width0, height0, dotSpacing0, orientation0, true, Color.white, false);
  }

  public CarrierInPipe(int xInit0, int yInit0, int width0, int height0, int dotSpacing0,
                       char orientation0,
                       boolean isElectron0, Color background0, boolean withBorder0)
  {
    xInit = xInit0;
    yInit = yInit0;
    width = width0;
    height = height0;
    dotSpacing = dotSpacing0; //载流子点的间隔
    withBorder = withBorder0;


    // N means upward, since the vertical draw code subtracts from the bottom, and W means
    // leftward. Any other character falls back to east.
    switch (orientation0){
      case 'E':
        isHorizon = true;
        direction = true;
        break;
      case 'N':
        isHorizon = false;
        direction = true;//true
        break;
      case 'S':
        isHorizon = false;
        direction = false;//false
        break;
      case 'W':
        isHorizon = true;
        direction = false;//false
        break;
      default:
        isHorizon = true;
        direction = true;
    }

    isElectron = isElectron0;
    background = background0;


    // Math.random() * height truncates to a cross position from 0 to height - 1.
    if(isHorizon){
      for (i = 0; i < width; i++)  //水平方向
        dots[i] = new Point(i, (int) (Math.random() * height));
    }else{
      for (i = 0; i < height; i++) //垂直方向
        dots[i] = new Point((int)(Math.random() * width), i);
    }
  }

  /**
   * 画玻璃管
   * @param g 绘图区
   */
  public void draw(Graphics g)
  {
    g.setColor(background);
    // The pipe area plus a 10-pixel margin is refilled before the dots are drawn, which erases the
    // previous frame's dots.
    g.fillRect(xInit, yInit, width + 10, height + 10);
    g.setColor(Color.lightGray);
    if (withBorder)
    {
      if (isHorizon)
      {
        g.drawLine(xInit, yInit, xInit + width, yInit); //直线1
        // The lower edge is drawn at height - 1 so that both edges fall inside a band height
        // pixels tall.
        g.drawLine(xInit, yInit + height - 1, xInit + width, yInit + height - 1); //直线2

        if(withArrow){
          if (direction)
          {
            g.drawLine(xInit + width, yInit, xInit + width - 4, yInit + 3);
            g.drawLine(xInit + width, yInit, xInit + width - 4, yInit - 3);
            g.drawLine(xInit + width, yInit + height - 1, xInit + width - 4, //箭头
                       yInit + height - 1 - 3);
            g.drawLine(xInit + width, yInit + height - 1, xInit + width - 4,
                       yInit + height - 1 + 3);
          }
          else
          {
            g.drawLine(xInit, yInit, xInit + 4, yInit - 3);
            g.drawLine(xInit, yInit, xInit + 4, yInit + 3);
            g.drawLine(xInit, yInit + height - 1, xInit + 4, yInit + height - 1 - 3);
            g.drawLine(xInit, yInit + height - 1, xInit + 4, yInit + height - 1 + 3);
          }
        }
      }
      else
      {
        g.drawLine(xInit, yInit, xInit, yInit + height);//直线1
        g.drawLine(xInit + width - 1, yInit, xInit + width - 1, yInit + height);//直线2

        if(withArrow){
          if (direction)
          {
            g.drawLine(xInit, yInit, xInit + 3, yInit + 4);
            g.drawLine(xInit, yInit, xInit - 3, yInit + 4);
            g.drawLine(xInit + width - 1, yInit, xInit + width - 1 - 3, yInit + 4);
            g.drawLine(xInit + width - 1, yInit, xInit + width - 1 + 3, yInit + 4);
          }
          else
          {
            g.drawLine(xInit, yInit + height, xInit - 3, yInit + height - 4);
            g.drawLine(xInit, yInit + height, xInit + 3, yInit + height - 4);
            g.drawLine(xInit + width - 1, yInit + height, xInit + width - 1 - 3,
                       yInit + height - 4);
            g.drawLine(xInit + width - 1, yInit + height, xInit + width - 1 + 3,
                       yInit + height - 4);
          }
        }
      }
    }
    if (isElectron)
      g.setColor(Color.blue);//电子
    else
      g.setColor(Color.red);//空穴

    if(isHorizon){
      if (direction)
      {
        // dots[i].x equals i. While n > i a dot is drawn at n - i; otherwise it wraps to width -
        // (i - n). For example, with width 80 and n 30, dot 10 is at 20 and dot 50 is at 60, and
        // each moves right by STEP per frame.
        for (i = 0; i < width; i += dotSpacing)//向右运动
        {
          if (n - i > 0)
            g.drawLine(xInit + n - dots[i].x, yInit + dots[i].y,
                       xInit + n - dots[i].x, yInit + dots[i].y);
          else
            g.drawLine(xInit + width - Math.abs(n - dots[i].x), yInit + dots[i].y,
                       xInit + width - Math.abs(n - dots[i].x), yInit + dots[i].y);

          // The new y is picked when the drawn position is within STEP of the right end, for
          // example 74 to 80 in an 80-pixel pipe.
          if (n - dots[i].x > 0) //到达末端时重新随机位置
          {
            if (n - dots[i].x >= width - STEP)
              dots[i].y = (int) (Math.random() * height);
          }
          else if (width - Math.abs(n - dots[i].x) >= width - STEP)
            dots[i].y = (int) (Math.random() * height);
        }
      }
      else
      {
        // This mirrors the eastward case: positions are width - (n - i) or |n - i|, so the dots
        // move left, and they are re-randomized near x 0.
        for (i = 0; i < width; i += dotSpacing)//向左运动
        {
          if (n - i > 0)
            g.drawLine(xInit + width - (n - dots[i].x), yInit + dots[i].y,
                       xInit + width - (n - dots[i].x), yInit + dots[i].y);
          else
            g.drawLine(xInit + Math.abs(n - dots[i].x), yInit + dots[i].y,
                       xInit + Math.abs(n - dots[i].x), yInit + dots[i].y);
          if (n - dots[i].x > 0)
          {
            if (width - (n - dots[i].x) <= STEP)
              dots[i].y = (int) (Math.random() * height);
          }
          else if (Math.abs(n - dots[i].x) <= STEP)
            dots[i].y = (int) (Math.random() * height);
        }
      }
    }else{
      if (direction)
      {
        // Vertical dots use y as the axial coordinate. Upward flow draws at height - (n - i), so y
        // shrinks as n grows, and x is re-randomized near the top.
        for (i = 0; i < height; i += dotSpacing)//向上运动
        {
          if (n - i > 0)
            g.drawLine(xInit + dots[i].x, yInit + height - (n - dots[i].y),
                       xInit + dots[i].x, yInit + height - (n - dots[i].y));
          else
            g.drawLine(xInit + dots[i].x, yInit + Math.abs(n - dots[i].y),
                       xInit + dots[i].x, yInit + Math.abs(n - dots[i].y));

          if (n - dots[i].y > 0) //到达末端时重新随机位置
          {
            if (height - (n - dots[i].y) <= STEP)
              dots[i].x = (int) (Math.random() * width);
          }
          else if (Math.abs(n - dots[i].y) <= STEP )
            dots[i].x = (int) (Math.random() * width);
        }
      }
      else
      {
        // Downward flow draws at n - i or height - |n - i|, so y grows as n grows, and x is
        // re-randomized near the bottom.
        for (i = 0; i < height; i += dotSpacing)//向下运动
        {
          if (n - i > 0)
            g.drawLine(xInit + dots[i].x, yInit + ( n - dots[i].y),
                       xInit + dots[i].x, yInit + (n - dots[i].y));
          else
            g.drawLine(xInit + dots[i].x, yInit + height - Math.abs(n - dots[i].y),
                       xInit + dots[i].x, yInit + height - Math.abs(n - dots[i].y));
          if (n - dots[i].y > 0)
          {
            if (n - dots[i].y >=height - STEP )
              dots[i].x = (int) (Math.random() * width);
          }
          else if (height - Math.abs(n - dots[i].y) >= height - STEP)
            dots[i].x = (int) (Math.random() * width);
        }
      }
    }
  }

  /**
   * 绘画空穴电子的运动
   */
  public void move()
  {
    // n resets once it passes the length. With width 80 it runs 0, 6, …, 78, and then 84 resets it
    // to 0.
    n += STEP;
    if (isHorizon)
    {
      if (n > width)
        n = 0;
    }
    else
    {
      if (n > height)
        n = 0;
    }
  }

  /**
   * 设定管道的粗细，并重新随机生成载流子点
   * @param size 管道的粗细
   */
  public void setHeight(int size)
  {
    // The cross size changes, so the dots are rebuilt so that their random cross positions fit the
    // new size.
    if (isHorizon)
    {
      height = size;//height为管道的高度
      for (i = 0; i < width; i++)
        dots[i] = new Point(i, (int)(Math.random() * height));
    }
    else
    {
      width = size;
      for (i = 0; i < height; i++)
        dots[i] = new Point((int)(Math.random() * width), i);
    }
  }

  /**
   * 设定管道横坐标
   * @param xInit0 管道横坐标值
   */
  public void setXInit(int xInit0)
  {
    xInit = xInit0;
  }

  /**
   * 设定管道的纵坐标
   * @param yInit0
   */
  public void setYInit(int yInit0)
  {
    yInit = yInit0;
  }

  /**
   * 设定载流子的类型，是电子还是空穴
   * @param isElectron0 是电子则为true
   */
  public void setType(boolean isElectron0)
  {
    // This only changes the colour the dots are drawn in.
    isElectron = isElectron0;
  }

  /**
   * 载流子点的间隔
   * @param dotSpacing0 载流子点的间隔
   */
  public void setDotSpacing(int dotSpacing0)
  {
    // The spacing must be at least 1, because each draw loop advances its counter by this value.
    dotSpacing = dotSpacing0;
  }

  /**
   * 设定载流子的运动方向
   * @param orientation 方向 E,W,N,S
   */
  public void setOrientation(char orientation) //E,W,N,S
  {
    // The dots are rebuilt at the end, along the new axis.
    switch (orientation){
      case 'E':
        isHorizon = true;
        direction = true;
        break;
      case 'N':
        isHorizon = false;
        direction = true;
        break;
      case 'S':
        isHorizon = false;
        direction = false;
        break;
      case 'W':
        isHorizon = true;
        direction = false;
        break;
      default:
        isHorizon = true;
        direction = true;
    }
    // Passing the current cross size keeps the pipe's dimensions unchanged while the dots are
    // rebuilt.
    setHeight(isHorizon ? height : width);
  }

  /**
   * 判断电子和空穴是否在水平方向上移动
   * @return 返回是否在水平方向上移动
   */
  public boolean isHorizon()
  {
    return isHorizon;
  }

  /**
   * The same step is used by move and by the end-of-pipe tests in draw.
   */
  private final int STEP = 6; //每次移动的步长
  private Point[] dots = new Point[200];

  private int xInit, yInit;
  private int width, height;
  private boolean isHorizon; //电子是否在水平方向上移动
  private boolean direction; //电子的方向
  private boolean isElectron; //载流子是电子还是空穴

  /**
   * i is a field shared as the loop counter by the constructor, draw and setHeight.
   */
  private int i, j;
  private int dotSpacing; //载流子点的间隔
  private boolean withBorder;
  private boolean withArrow = false;
  /**
   * n ranges from 0 to the pipe length and is shared by every dot.
   */
  private int n; //当前偏移量
  private Color background;
}
