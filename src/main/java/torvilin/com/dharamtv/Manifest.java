/*
 * Holds the name of the app's own C2D_MESSAGE permission as a constant.
 */
package torvilin.com.dharamtv;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "torvilin.com.dharamtv.permission.C2D_MESSAGE";
  }
}
