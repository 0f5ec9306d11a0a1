/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.icw.sdk.data.Clause;
import com.icw.sdk.data.User;

/** Finds the platform's users. */
public class UserManager {

	private final Platform platform;

	UserManager(Platform platform) {
		this.platform = platform;
	}

	/**
	 * @param clause what the users must match
	 * @return the registered users that match, as User
	 */
	public List findAccessibleUsers(Clause clause) {
		List<User> found = new ArrayList<User>();
		synchronized (platform) {
			for (Map<String, String> user : platform.users) {
				if (clause.matches(user)) {
					found.add(new User(user.get("ID")));
				}
			}
		}
		return found;
	}
}
