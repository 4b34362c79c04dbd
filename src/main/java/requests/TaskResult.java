/*
 * An abstract task result that exposes the task's details and its status through two getters.
 */
package requests;

import util.TaskDetails;
import util.TaskStatus;

public abstract class TaskResult {
  public abstract TaskDetails getDetails();

  public abstract TaskStatus getStatus();
}
