/*
 * Canvas that animates one CarrierInPipe. start() launches a thread that requests a repaint every
 * 50 ms. Each paint draws the pipe into an off-screen image, advances it one step and copies the
 * image to the screen. The setters forward to the pipe. setHeight, setXInit and setYInit also
 * clear the off-screen image, so they can be called only after the first paint has created it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class CarrierMover extends Canvas implements Runnable
{
  public CarrierMover()
  {
    carrierInPipe = new CarrierInPipe();
  }

  public CarrierMover(int width, int height, int dotSpacing, char orientation)
  {
    carrierInPipe = new CarrierInPipe(width, height, dotSpacing, orientation);
  }

  public CarrierMover(int xInit, int yInit, int width, int height,
                         int dotSpacing, char orientation, boolean isElectron,
                         Color background, boolean withBorder)
  {
    carrierInPipe = new CarrierInPipe(xInit, yInit, width, height, dotSpacing,
        orientation, isElectron, background, withBorder);
  }

  private void init()
  {
    Dimension d = size();
    // The image is recreated only when the component size changes, starting from 0 by 0.
    if (width != d.width || height != d.height)
    {
      width = d.width;
      height = d.height;
      buffer = createImage(width, height);
      gOffScreen = buffer.getGraphics();
    }
  }

  public void update(Graphics g)
  {
    paint(g);
  }

  public void paint(Graphics g)
  {
    init();
    carrierInPipe.draw(gOffScreen);
    // The pipe is drawn before it moves, so each frame shows the current offset and the next frame
    // shows the advanced one.
    carrierInPipe.move();
    g.drawImage(buffer, 0, 0, null);
  }

  public void start()
  {
    if (thread == null)
    {
      thread = new Thread(this);
      thread.setPriority(Thread.NORM_PRIORITY - 1);
      thread.start();
    }
  }

  public void stop()
  {
    if (thread != null)
    {
      // The interrupt ends the sleep in run, and clearing the field lets a later start() create a
      // new thread.
      thread.interrupt();
      thread = null;
    }
  }

  public void run()
  {
    // The loop ends when stop() interrupts the thread.
    while (true)
    {
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        return;
      }
      repaint();
    }
  }

  public void setHeight(int size)
  {
    carrierInPipe.setHeight(size);
    gOffScreen.setColor(Color.white);
    if (carrierInPipe.isHorizon())
      gOffScreen.fillRect(0, 0, width + 10, size + 10);
    else
      gOffScreen.fillRect(0, 0, size + 10, width + 10);
  }

  public void setXInit(int xInit)
  {
    carrierInPipe.setXInit(xInit);
    gOffScreen.setColor(Color.white);
    if (carrierInPipe.isHorizon())
      gOffScreen.fillRect(0, 0, width + 10, height + 10);
    else
      gOffScreen.fillRect(0, 0, height + 10, width + 10);
  }

  public void setYInit(int yInit)
  {
    carrierInPipe.setYInit(yInit);
    gOffScreen.setColor(Color.white);
    gOffScreen.fillRect(0, 0, width, height);
  }

  public void setType(boolean isElectron)
  {
    carrierInPipe.setType(isElectron);
  }

  public void setDotSpacing(int dotSpacing)
  {
    carrierInPipe.setDotSpacing(dotSpacing);
  }

  public void setOrientation(char orientation) //E,W,N,S
  {
    carrierInPipe.setOrientation(orientation);
  }

  private CarrierInPipe carrierInPipe;
  private Image buffer;
  private Graphics gOffScreen;
  private Thread thread;
  private int width, height;
  private Color background;
}
