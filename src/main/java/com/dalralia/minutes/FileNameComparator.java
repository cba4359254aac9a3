/*
 * Orders files by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
 * "alpha".
 */
package com.dalralia.minutes;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator
{
	final FileExplorerActivity activity;

	public FileNameComparator(FileExplorerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int compare(Object file1, Object file2)
	{
		File a = (File) file1;
		File b = (File) file2;
		return a.getName().compareTo(b.getName());
	}
}
