/*
 * Background task that archives imports once a day: it starts with no initial delay, sleeps 86400
 * seconds (24 hours) between runs, and each run returns the result of
 * importService.archiveImports().
 */
package org.alnovel.impl.system;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Polling task that periodically archive the imports
 */
@Component
public class ArchiveImportsPollingTask extends SimplePollingTask {

	@Autowired
	private ImportServiceLocal importService;

	@Override
	public Integer getInitialSleepSeconds() {
		return 0;
	}

	@Override
	public String getName() {
		return "Archive imports";
	}

	@Override
	public int getSleepSeconds() {
		return 86400;
	}

	@Override
	protected long execute() throws Throwable {
		return importService.archiveImports();
	}

}
