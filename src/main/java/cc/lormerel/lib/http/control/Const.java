/*
 * Interface used only as a namespace; nested SPName holds the string constant STATUS_CACHE.
 */
package cc.lormerel.lib.http.control;

public interface Const {

    interface SPName {

        String STATUS_CACHE = "sts_cache";

    }

}
