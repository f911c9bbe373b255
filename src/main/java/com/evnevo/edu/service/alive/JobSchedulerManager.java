package com.evnevo.edu.service.alive;

/**
 * Keep-alive by JobScheduler. WelcomeActivity holds a field of this type but never creates or
 * calls it, so no job is scheduled and the class has no members yet.
 */
public class JobSchedulerManager {
}
