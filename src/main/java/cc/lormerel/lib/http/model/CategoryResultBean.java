/*
 * Holds a list of categories, each a Lombok data class whose fields mirror the keys in the sample
 * record below, plus a helper that gets a locale-dependent display name.
 */
package cc.lormerel.lib.http.model;

import android.content.Context;

import cc.lormerel.lib.http.utils.LocaleUtil;

import java.util.List;

import lombok.Data;

@Data
public class CategoryResultBean {


    /**
     * list : [{"id":22,"categoryName":"categoryName",
     * "categoryLanguage":"CH",
     * "parentId":0,"categoryIcon":"categoryIcon","categoryDesc":"categoryDesc","categoryLevel":2,"sort":2,"flag":2,"children":""}]
     */

    private List<ListBean> list;

    @Data
    public static class ListBean {
        /**
         * id : 22
         * categoryName : categoryName
         * categoryLanguage : CH
         * parentId : 0
         * categoryIcon : categoryIcon
         * categoryDesc : categoryDesc
         * categoryLevel : 2
         * sort : 2
         * flag : 2
         * children :
         */

        private int id;
        private String categoryName;
        private String categoryLanguage;
        private int parentId;
        private String categoryIcon;
        private String categoryDesc;
        private int categoryLevel;
        private int sort;
        private int flag;
        /**
         * The sample value is an empty string and the type is Object, so callers must check the
         * runtime type before using it.
         */
        private Object children;


        /**
         * Passes the key "categoryName", this item's stored name and its language to LocaleUtil,
         * which produces the returned string.
         */
        public String getLocaleCategoryName(Context context) {
            return LocaleUtil.getLocaleName(context, "categoryName", getCategoryName(), getCategoryLanguage());
        }
    }
}
