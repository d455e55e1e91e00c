/*
 * Checks the four orderings that CourseRoleComparator gives course roles by course name, using one
 * fixed list of mixed-case names.
 */
package taska.commons.blackboard.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.platform.security.CourseRole;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CourseRoleComparatorTest {

	/**
	 * Builds fresh roles for beta, Alpha, alpha2 and Gamma each time and returns their names in
	 * sorted order, so every assertion starts from the same input.
	 */
	private static List<String> sorted(final CourseRoleComparator<CourseRole> comparator) {
		final List<CourseRole> roles = new ArrayList<>();
		for(final String name: List.of("beta", "Alpha", "alpha2", "Gamma"))
			roles.add(new CourseRole(name));
		roles.sort(comparator);
		final List<String> names = new ArrayList<>();
		for(final CourseRole role: roles)
			names.add(role.getCourseName());
		return names;
	}

	@Test
	void ordersByCourseNameEitherWayWithOrWithoutCase() {
		// The first flag picks ascending order and the second picks case-sensitive comparison. The
		// no-argument form acts like (true, true), which puts capitals before lower case.
		assertEquals(List.of("Alpha", "Gamma", "alpha2", "beta"), sorted(new CourseRoleComparator<>()));
		assertEquals(List.of("beta", "alpha2", "Gamma", "Alpha"), sorted(new CourseRoleComparator<>(false, true)));
		assertEquals(List.of("Alpha", "alpha2", "beta", "Gamma"), sorted(new CourseRoleComparator<>(true, false)));
		assertEquals(List.of("Gamma", "beta", "alpha2", "Alpha"), sorted(new CourseRoleComparator<>(false, false)));
	}
}
