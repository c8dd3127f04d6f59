/*
 * Holds a two-level navigation list. The result is a list of ResultEntity entries, each with its
 * own name, nav text, numeric ids and counts, and an optional list of ChildEntity entries below
 * it. Both levels are plain Serializable holders whose getters and setters pass values through
 * unchanged, so any grouping or ordering is whatever the filled list already has.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class NavInfo extends BaseInfo {

    /**
     * Stays null until setResult is called, so callers must check it before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        private String name;
        private String nav;
        private int nav_id;
        private int nums;
        private int status_id;
        /**
         * Second level of the tree; it is null when no children were set, and callers must tell
         * that apart from an empty list.
         */
        private List<ChildEntity> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public int getNav_id() {
            return nav_id;
        }

        public void setNav_id(int nav_id) {
            this.nav_id = nav_id;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public List<ChildEntity> getChild() {
            return child;
        }

        public void setChild(List<ChildEntity> child) {
            this.child = child;
        }

        /**
         * Carries only nav, nums and status_id, so a child has no name or nav_id of its own.
         */
        public static class ChildEntity implements Serializable {

            private String nav;
            private int nums;
            private int status_id;

            public String getNav() {
                return nav;
            }

            public void setNav(String nav) {
                this.nav = nav;
            }

            public int getNums() {
                return nums;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }
        }
    }
}
