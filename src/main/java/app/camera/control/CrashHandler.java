package app.camera.control;

/**
 * Holds the previous default handler. uncaughtException builds a message and does nothing else: it
 * neither passes the throwable on nor calls the saved handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
  private static final String TAG = "CustomExceptionHandler";
  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    String str = "------------ uncaughtException ------------ " + throwable.getMessage();
  }
}
