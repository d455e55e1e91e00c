/*
 * Orders CourseRole objects by course name, ascending or descending and with or without regard to
 * letter case, under two flags that can still be changed after construction.
 */
package taska.commons.blackboard.base;

import blackboard.platform.security.CourseRole;

import java.util.Comparator;

public class CourseRoleComparator<T extends CourseRole> implements Comparator<T> {

	private boolean ascending;
	private boolean casesensitive;

	/**
	 * Defaults to ascending AND case sensitive.
	 */
	public CourseRoleComparator() {
		this(true, true);
	}

	public CourseRoleComparator(boolean ascending, boolean casesensitive) {
		this.ascending = ascending;
		this.casesensitive = casesensitive;
	}

	/**
	 * Descending order swaps the operands rather than negating the result. For example, ascending
	 * case-sensitive puts "Biology" before "algebra" because uppercase letters sort first, while
	 * ignoring case reverses them. A null course name throws NullPointerException.
	 */
	public int compare(T o1, T o2) {
		if(isAscending())
			if(isCasesensitive())
				return o1.getCourseName().compareTo(o2.getCourseName());
			else
				return o1.getCourseName().compareToIgnoreCase(o2.getCourseName());
		else
			if(isCasesensitive())
				return o2.getCourseName().compareTo(o1.getCourseName());
			else
				return o2.getCourseName().compareToIgnoreCase(o1.getCourseName());
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isCasesensitive() {
		return casesensitive;
	}

	public void setCasesensitive(boolean casesensitive) {
		this.casesensitive = casesensitive;
	}
}
