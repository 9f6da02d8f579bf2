package com.galrorio.gsmgateopener_rtu5024.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView view holder adapter
 */
public interface WheelViewAdapter {

	/**
	 * 获取项的数量
	 * @return 项目的数量。
	 */
	public int getItemsCount();
	
	/**
	 * 获得给定位置的项目的视图
	 * @param index 项目索引
	 * @param convertView 一个用于重用的旧的View
	 * @param parent 将设置返回视图前置view的持有者
	 * @return 给定位置的项目视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空项目的视图
	 *
	 * @param convertView 一个用于重用的旧的View
	 * @param parent 将设置返回视图前置view的持有者
	 * @return the empty/invalid item
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册观察数据set改变或失效
	 * @param observer 观察者正在注销或设置
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 取消注册观察数据的改变或失效
	 * @param observer 观察者正在注销或设置
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
