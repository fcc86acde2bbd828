/*
 * Treats a null collection the same as an empty one.
 */
package callara.client.android.utils.java;

import java.util.Collection;

public class CollectionUtils {

  public static boolean isEmpty(Collection<?> collection) { return collection == null || collection.isEmpty(); }
}
