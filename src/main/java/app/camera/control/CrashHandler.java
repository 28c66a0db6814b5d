package app.camera.control;

import android.util.Log;

/**
 * Holds the previous default handler. uncaughtException logs a message and then passes the
 * throwable on to the saved handler.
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
    Log.e(TAG, str, throwable);
    if (defaultHandler != null)
    {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
