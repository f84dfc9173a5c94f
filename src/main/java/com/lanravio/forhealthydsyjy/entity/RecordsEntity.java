/*
 * Holder for one plan record row; getRecords leaves dayid unset.
 */
package com.lanravio.forhealthydsyjy.entity;

public class RecordsEntity {

	public String dayid;
	public String name;//名字
	public String code;//动作代码
	public String pcode;
	public int part;//部位代码
}
