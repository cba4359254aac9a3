/*
 * Holds one participant row as read from part_mstr, and PartMstrDbAdapater.getAll builds one per
 * row. Fields are set only in the constructor and there are getters but no setters, so values
 * never change after creation.
 */
package com.dalralia.minutes;

public class PartMstrInfo {

	private long part_id;
	private String name;
	private String emailid;
	private String desg;
	private String org;
	private String dept;
	
	public PartMstrInfo(long partid, String name, String emailid, String desg, String org, String dept)
	{
		this.part_id = partid;
		this.name = name;
		this.emailid = emailid;
		this.desg = desg;
		this.org = org;
		this.dept = dept;
	}
	
	public long get_part_id()
	{
		return part_id;
	}
	
	public String get_name()
	{
		return name;
	}
	
	public String get_emailid()
	{
		return emailid;
	}
	
	public String get_desg()
	{
		return desg;
	}
	
	public String get_org()
	{
		return org;
	}
	
	public String get_dept()
	{
		return dept;
	}
}
