/*
 * A plain value record kept in DetailList's visitor list. Gson fills its fields by name when the
 * JSON file is read, so renaming a field makes older files read that field as null or zero.
 */
package com.galvolio.whoviewsmyprofile;

import java.io.Serializable;

/**
 * One profile visit: who visited and how many hours ago.
 */
public class Detail implements Serializable
{
	String name;
	int index;
	int time;

	public Detail(String name, int index, int time)
	{
		this.name = name;
		this.index = index;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
