/*
 * Status strings shared by jobs and elements; implementing this interface lets the send classes
 * use the names unqualified. Statuses are compared with equals, so each constant must stay
 * distinct. A job goes from NEW through INITIALIZING and alternating SENDING and WAITING to
 * COMPLETED or COMMITTING, and commitment then ends in COMMITTING or NO_COMMIT. An abort passes
 * through ABORTING to ABORTED, and an escaping error gives FAILED.
 */
package de.ixderex.dicom.converter.send;

import de.ixderex.tools.ObfuscatedString;

public interface SendJobStatus {
	static public final String STATUS_ABORTED = new ObfuscatedString(new long[] { -3039159457404883049L, 836257029143724324L }).toString();
	static public final String STATUS_ABORTING = new ObfuscatedString(new long[] { 1024631823177274095L, 1970140657462043399L }).toString();
	static public final String STATUS_COMMITTING = new ObfuscatedString(new long[] { -6441290631156630537L, 650072330968054662L, -1739561198620892156L }).toString();
	static public final String STATUS_COMPLETED = new ObfuscatedString(new long[] { -2643816711507850705L, 4348133927973732787L, 7527341312054625593L }).toString();
	static public final String STATUS_FAILED = new ObfuscatedString(new long[] { 2482254294175553031L, -4188336664129616649L }).toString();
	static public final String STATUS_INITIALIZING = new ObfuscatedString(new long[] { 5562550179955841389L, -7248145626771190711L, -8263507762291940827L }).toString();
	static public final String STATUS_NEW = new ObfuscatedString(new long[] { -2985749253752569670L, 4892318033551775344L }).toString();
	static public final String STATUS_NO_COMMIT = new ObfuscatedString(new long[] { -8044660774479499431L, -3086554164917511751L, -8485274055592134735L }).toString();
	static public final String STATUS_SENDING = new ObfuscatedString(new long[] { -4283541502777639600L, 539665718300496945L }).toString();
	static public final String STATUS_WAITING = new ObfuscatedString(new long[] { 353394260313864732L, -497596776347112322L }).toString();
}
