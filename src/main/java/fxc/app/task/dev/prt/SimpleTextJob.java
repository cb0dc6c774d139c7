package fxc.app.task.dev.prt;

import java.util.Locale;

import org.apache.log4j.Logger;

import ru.softlogic.hdw.dev.printer.spooler.PrintJob;

/**
 * Test print: the text of the internal template test.txt for the printer's class.
 */
public class SimpleTextJob implements PrintJob {

	private final Logger log;

	public SimpleTextJob(Logger log) {
		this.log = log;
	}

	@Override
	public String getText(short deviceClass) {
		return TemplateExtractor.getImage(deviceClass, "test{0}.txt", "", Locale.getDefault(), log);
	}
}
