/*
 * Orders files so that directories come before plain files; two directories or two files compare
 * as equal, so a stable sort keeps their existing relative order.
 */
package com.dalralia.minutes;

import java.io.File;
import java.util.Comparator;

public final class DirectoryFirstComparator implements Comparator
{
	final FileExplorerActivity activity;

	public DirectoryFirstComparator(FileExplorerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int compare(Object file1, Object file2)
	{
		File a = (File) file1;
		File b = (File) file2;
		if (a.isDirectory() == b.isDirectory())
		{
			return 0;
		}
		else if (a.isDirectory() && b.isDirectory() == false)
		{
			return -1;
		}
		else if (a.isDirectory() == false && b.isDirectory())
		{
			return 1;
		}
		else
		{
			return 1;
		}
	}
}
