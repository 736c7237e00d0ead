/*
 * Stand-in for the applet host (a browser's applet plug-in or appletviewer), which current JDKs
 * no longer have. It only does the host's part: a Frame holding BaseSimulation at the size its
 * page would give it, made displayable before init() (which calls createImage), then start() and
 * show. The applet stays hidden until init() has returned, so no paint reaches it first. Closing
 * the window calls stop() and destroy() and exits.
 *
 *   java -cp target/classes stubs/AppletFrame.java
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;

@SuppressWarnings({"deprecation", "removal"})
public class AppletFrame
{
  public static void main(String[] args)
  {
    final BaseSimulation applet = new BaseSimulation();
    Frame frame = new Frame("BaseSimulation")
    {
      public boolean handleEvent(Event e)
      {
        if (e.id == Event.WINDOW_DESTROY)
        {
          applet.stop();
          applet.destroy();
          System.exit(0);
        }
        return super.handleEvent(e);
      }
    };
    frame.add("Center", applet);
    applet.hide();
    frame.addNotify();
    Insets in = frame.insets();
    frame.resize(460 + in.left + in.right, 420 + in.top + in.bottom);
    applet.init();
    applet.show();
    applet.start();
    frame.validate();
    frame.show();
  }
}
