/*
 * A named unit with a description, tooltip, startup mode and status that can be started, stopped
 * and restarted, and that reports to its listeners.
 */
package com.dravivik.util.service;

public interface Service {

	public String getName();

	public String getDescription();

	public String getTooltip();

	// 0 = stopped, 1 = started, 2 = starting, 3 = stopping
	public int getStatus();

	public int getStartupMode();

	public void start() throws Exception;

	public void stop() throws Exception;

	public void restart() throws Exception;

	public void addServiceListener(ServiceListener l);

	public void removeServiceListener(ServiceListener l);

}
