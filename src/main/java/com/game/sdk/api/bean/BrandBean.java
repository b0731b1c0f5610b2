/*
 * Holds a brand response parsed from JSON, with a code and message plus a data object wrapping one
 * Brand. The Brand carries a screen flag, an id and three image URLs. All String getters turn a
 * missing value into "", so callers can compare or test emptiness without null checks. The object
 * getters getData and getList can still return null.
 */
package com.game.sdk.api.bean;

public class BrandBean {

    /**
     * code : 200
     * msg : success
     * data : {"list":{"is_screen":"1","id":"1","levitated_sphere":"https://img.example/scene-img/sphere.png","horizontal_pic":"https://img.example/scene-img/horizontal.png","portrait_pic":"https://img.example/scene-img/portrait.png"}}
     */

    private String msg;
    /**
     * Nested object of the response; null when the JSON has no data key, because getData does not
     * substitute a default.
     */
    private Data data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Declared below its accessors; field order has no effect on parsing, which goes by name.
     */
    private String code;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Although it is named list, the single field holds one Brand object, matching the sample
     * where list is a JSON object rather than an array. As a non-static inner class, each instance
     * belongs to an enclosing BrandBean.
     */
    public class Data {

        private Brand list;

        public Brand getList() {
            return list;
        }

        public void setList(Brand list) {
            this.list = list;
        }

    }

    /**
     * Field names use the snake_case JSON keys directly, so renaming a field changes which key it
     * reads.
     */
    public class Brand {
        /**
         * is_screen : 1
         * id : 1
         * levitated_sphere : https://img.example/scene-img/sphere.png
         * horizontal_pic : https://img.example/scene-img/horizontal.png
         * portrait_pic : https://img.example/scene-img/portrait.png
         */

        private String is_screen;
        private String id;
        private String levitated_sphere;
        private String horizontal_pic;
        private String portrait_pic;

        /**
         * The flag arrives as a string such as "1" and is returned unconverted; the caller must
         * compare it as text.
         */
        public String getIs_screen() {
            return is_screen == null ? "" : is_screen;
        }

        public void setIs_screen(String is_screen) {
            this.is_screen = is_screen;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevitated_sphere() {
            return levitated_sphere == null ? "" : levitated_sphere;
        }

        public void setLevitated_sphere(String levitated_sphere) {
            this.levitated_sphere = levitated_sphere;
        }

        public String getHorizontal_pic() {
            return horizontal_pic == null ? "" : horizontal_pic;
        }

        public void setHorizontal_pic(String horizontal_pic) {
            this.horizontal_pic = horizontal_pic;
        }

        public String getPortrait_pic() {
            return portrait_pic == null ? "" : portrait_pic;
        }

        public void setPortrait_pic(String portrait_pic) {
            this.portrait_pic = portrait_pic;
        }
    }


}
