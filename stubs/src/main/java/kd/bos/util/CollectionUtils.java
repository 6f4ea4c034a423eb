package kd.bos.util;

import java.util.Collection;

/**
 * Stand-in for the platform's CollectionUtils, handing on to commons-collections4. The platform's
 * class replaces it at run time.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return org.apache.commons.collections4.CollectionUtils.isEmpty(collection);
    }
}
