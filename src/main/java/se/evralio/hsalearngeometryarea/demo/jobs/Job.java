/*
 * Empty base type for job steps; the protected constructor limits direct creation to subclasses
 * and same-package code.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

public class Job {
	protected Job() {
	}
}
