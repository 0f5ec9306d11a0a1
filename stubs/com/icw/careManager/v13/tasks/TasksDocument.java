/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.tasks;

import java.util.Calendar;

import org.apache.xmlbeans.XmlString;
import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** The document of tasks. */
public class TasksDocument extends CmElement {

	/** the namespace of the document */
	public static final String NS = "http://www.icw.com/careManager/v13/tasks";

	private TasksDocument() {
		super(newDocument(NS), NS);
	}

	/** Makes new documents. */
	public static final class Factory {

		private Factory() {
		}

		/** @return a new empty document */
		public static TasksDocument newInstance() {
			return new TasksDocument();
		}
	}

	/** @return the new root element */
	public Tasks addNewTasks() {
		return add("tasks", Tasks::new);
	}

	/** The list of tasks. */
	public static class Tasks extends CmElement {

		Tasks(Node node, String ns) {
			super(node, ns);
		}

		/** @return a new task */
		public Task addNewTask() {
			return add("task", Task::new);
		}

		/** A task. */
		public static class Task extends CmElement {

			Task(Node node, String ns) {
				super(node, ns);
			}

			/** @return the new actor */
			public Actor addNewActor() {
				return add("actor", Actor::new);
			}

			/** @return the new user who made the task */
			public CreatedUser addNewCreatedUser() {
				return add("createdUser", CreatedUser::new);
			}

			/** @return the new health actors the task is for */
			public TargetHealthActors addNewTargetHealthActors() {
				return add("targetHealthActors", TargetHealthActors::new);
			}

			/** @return the new programme */
			public Program addNewProgram() {
				return add("program", Program::new);
			}

			/** @param v whether it is a bulk task */
			public void setBulk(boolean v) {
				set("bulk", String.valueOf(v));
			}

			/** @param v the name */
			public void setName(String v) {
				set("name", v);
			}

			/** @param v the topic */
			public void setTopic(String v) {
				set("topic", v);
			}

			/** @param v the description */
			public void setDescription(String v) {
				set("description", v);
			}

			/** @param v the due date */
			public void setDueDate(Calendar v) {
				set("dueDate", v);
			}

			/** @param v the status */
			public void setStatus(Status.Enum v) {
				set("status", v.toString());
			}

			/** The actor or the creator of a task: a user name. */
			public static class User extends CmElement {

				User(Node node, String ns) {
					super(node, ns);
				}

				/** @param v the user name */
				public void setUsername(String v) {
					set("username", v);
				}
			}

			/** The actor of a task. */
			public static class Actor extends User {

				Actor(Node node, String ns) {
					super(node, ns);
				}
			}

			/** The user who made a task. */
			public static class CreatedUser extends User {

				CreatedUser(Node node, String ns) {
					super(node, ns);
				}
			}

			/** The health actors a task is for. */
			public static class TargetHealthActors extends CmElement {

				TargetHealthActors(Node node, String ns) {
					super(node, ns);
				}

				/** @return a new customer */
				public CtCustomer addNewCustomer() {
					return add("customer", CtCustomer::new);
				}

				/** @return a new partner */
				public CtPartner addNewPartner() {
					return add("partner", CtPartner::new);
				}
			}

			/** The programme of a task. */
			public static class Program extends CmElement {

				Program(Node node, String ns) {
					super(node, ns);
				}

				/** @return the new contractor */
				public CtPartner addNewContractor() {
					return add("contractor", CtPartner::new);
				}

				/** @return the new assignment */
				public Assignment addNewAssignment() {
					return add("assignment", Assignment::new);
				}

				/** @param v the programme's name */
				public void setName(XmlString v) {
					bind("name", v);
				}

				/** The assignment of a customer to a programme. */
				public static class Assignment extends CmElement {

					Assignment(Node node, String ns) {
						super(node, ns);
					}

					/** @return a new customer */
					public CtCustomer addNewCustomer() {
						return add("customer", CtCustomer::new);
					}
				}
			}

			/** The states of a task. */
			public static final class Status {

				/** done */
				public static final Enum DONE = new Enum("DONE");

				private Status() {
				}

				/** A state. */
				public static final class Enum extends CmElement.EnumValue {

					private Enum(String value) {
						super(value);
					}
				}
			}
		}
	}
}
