/*
 * Groups a category name with a list of ImagesModel items and a separate list of strings. There is
 * no constructor, so all three fields start null until set.
 */
package com.selsato.MehndiDesigns.model;

import java.util.ArrayList;

public class HandModel {

    public String catName;
    public ArrayList<ImagesModel> list;
    public ArrayList<String> arrayList;

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    /**
     * The getter and setter use cat_name in their names but read and write catName.
     */
    public String getCat_name() {
        return catName;
    }

    public ArrayList<ImagesModel> getList() {
        return list;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    public void setCat_name(String cat_name) {
        this.catName = cat_name;
    }

    public void setList(ArrayList<ImagesModel> list) {
        this.list = list;
    }
}
