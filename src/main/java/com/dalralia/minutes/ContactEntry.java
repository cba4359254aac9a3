package com.dalralia.minutes;

/**
 * One contact offered as a suggestion: a part_mstr row (PartMstrTable.getAllParts) or a device
 * contact (ContactsLoadTask). The getters name the PartMstrInfo fields the way the callers do.
 * The four keys are the email, designation, organization and department, in the order
 * PartMstrTable.insertPart takes them after the name.
 */
public class ContactEntry extends PartMstrInfo {

	public ContactEntry(long partid, String name, String emailid, String desg, String org, String dept)
	{
		super(partid, name, emailid, desg, org, dept);
	}
	
	public long getId()
	{
		return get_part_id();
	}
	
	public String getName()
	{
		return get_name();
	}
	
	public String getEmail()
	{
		return get_emailid();
	}
	
	public String getDesignation()
	{
		return get_desg();
	}
	
	public String getOrganization()
	{
		return get_org();
	}
	
	public String getDepartment()
	{
		return get_dept();
	}
	
	public String getKeyOne()
	{
		return get_emailid();
	}
	
	public String getKeyTwo()
	{
		return get_desg();
	}
	
	public String getKeyThree()
	{
		return get_org();
	}
	
	public String getKeyFour()
	{
		return get_dept();
	}
}
