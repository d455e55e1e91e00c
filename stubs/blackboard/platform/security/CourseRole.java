// Stand-in for Blackboard Learn's CourseRole (the host supplies the real one): a role in a named course.
package blackboard.platform.security;

public class CourseRole {
	private final String courseName;

	public CourseRole(final String courseName) {
		this.courseName = courseName;
	}

	public String getCourseName() {
		return courseName;
	}
}
