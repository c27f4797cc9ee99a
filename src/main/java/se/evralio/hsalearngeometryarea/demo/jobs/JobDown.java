/*
 * Job subtype with no fields, so its class alone identifies the step.
 */
package se.evralio.hsalearngeometryarea.demo.jobs;

public class JobDown extends Job {

}
