/*
 * Plain holder for one food row that DBHelper.getFoods fills.
 */
package com.lanravio.forhealthydsyjy.entity;

public class FoodEntity {

	public String name;// 名字
	public String picName;//图片名
	public String tip;
	public String content;
	
	
	

}
