/*
 * A list holding every fetched record, together with the requested page number and page size;
 * PageInfo later cuts the requested page out of it.
 */
package com.melvotra.ibatis.util;

import java.util.ArrayList;

/**
 * 查询到的全部记录，以及要取的页码和每页条数
 */
public class Page<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	private final int pageNum;
	private final int pageSize;

	public Page(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}
}
