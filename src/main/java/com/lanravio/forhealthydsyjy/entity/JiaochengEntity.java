/*
 * Holder for title, content and image name, filled by getJiaochengs and getNews.
 */
package com.lanravio.forhealthydsyjy.entity;

public class JiaochengEntity {

	public String title;//标题
	public String content;//内容
	public String imgbig; //大图
	public int type;
	
	
}
