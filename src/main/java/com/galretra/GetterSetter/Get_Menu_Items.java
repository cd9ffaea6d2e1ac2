/*
 * Pairs a menu title with an int image id. Both are fixed at construction, since the class has
 * getters but no setters.
 */
package com.galretra.GetterSetter;

/**
 * One tile of the home menu grid: its title and the drawable id of its icon.
 */
public class Get_Menu_Items {

	private String menu_title;
	private int img_id;

	public Get_Menu_Items(String menu_title, int img_id) {
		this.menu_title = menu_title;
		this.img_id = img_id;
	}

	public String getMenu_title() {
		return menu_title;
	}

	public int getImg_id() {
		return img_id;
	}
}
