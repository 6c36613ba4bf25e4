/*
 * Builds one page of results from a Page holding all records, computing the total and page count
 * and copying only the requested slice.
 */
package com.melvotra.ibatis.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果：页码从1开始，总条数、总页数及当前页的记录
 */
public class PageInfo<T> {

	private final int pageNum;
	private final int pageSize;
	private final int total;
	private final int pages;
	private final List<T> list;

	public PageInfo(Page<T> page) {
		this.pageNum = page.getPageNum();
		this.pageSize = page.getPageSize();
		this.total = page.size();
		// Rounds up: 23 records at size 10 give (23+9)/10 = 3 pages; size 0 throws
		// ArithmeticException.
		this.pages = (total + pageSize - 1) / pageSize;
		// Page 3 of size 10 over 23 records slices 20 to 23; a page past the end clamps to an
		// empty list, and page 0 gives a negative start that subList rejects.
		int from = Math.min((pageNum - 1) * pageSize, total);
		this.list = new ArrayList<T>(page.subList(from, Math.min(from + pageSize, total)));
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotal() {
		return total;
	}

	public int getPages() {
		return pages;
	}

	public List<T> getList() {
		return list;
	}
}
