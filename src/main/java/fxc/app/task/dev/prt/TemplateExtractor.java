package fxc.app.task.dev.prt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.log4j.Logger;

import ru.softlogic.hdw.DeviceClass;

/**
 * Используется для получения внутренних ресурсных шаблонов
 */
public class TemplateExtractor {


	/** Прочитать текст внутреннего шаблона для заданного класса устройства */
	public static String getImage(short dc, String defIntTpl, String defIntLocale, Locale locale, Logger log) {
		log.info("Build image for device-type: " + DeviceClass.asStr(dc) + ", locale=" + locale);

		log.info("Try to use internal template");
		InputStream is = null;
		// Never throws for a missing or unreadable template: the IOException is logged and the
		// literal text "Wrong template" is returned.
		try {
			is = getInternalTemplateStream(dc, defIntTpl, locale, defIntLocale, log);
			log.info("Stream found");
			return toString(is);
		} catch (IOException ex) {
			log.error("Error on process internal template: ", ex);
			return "Wrong template";
		} finally {
			closeQuietly(is);
		}
	}

	protected static String getPathByType(short dc) {
		// IPP and KKM have their own folders. Every other value, including unknown ones, falls
		// back to the pos folder.
		switch (dc) {
		case DeviceClass.IPP:
			return "/i18n/docs/ipp/";
		case DeviceClass.KKM:
			return "/i18n/docs/kkm/";
		default:
			return "/i18n/docs/pos/";
		}
	}

	/** Получить поток внутреннего шаблона для заданной локали */
	protected static InputStream getInternalTemplateStream(short dc, String template, Locale locale,
			String defResource, Logger log) throws IOException {
		log.info("Try to use internal template=" + template);
		String path = getPathByType(dc) + template;

		InputStream is = TemplateExtractor.getStreamFromJar(path, locale, defResource, log);
		if (is == null) {
			throw new IOException("Internal template is not found");
		}
		return is;
	}

	/** Попробуем найти ресурс заданной локали, для её языка или для дефолтной */
	protected static InputStream getStreamFromJar(String path, Locale locale, String defResource, Logger log) {
		// A null path or locale gives null, which the caller turns into an IOException.
		if (path == null || locale == null) {
			return null;
		}
		// "{0}" in the path takes the locale suffix. Example: "check{0}.txt" with ru_RU tries
		// check_ru_RU.txt, then check_ru.txt, then "check" plus defResource plus ".txt". A path
		// without "{0}" is tried unchanged three times.
		String res = path.replace("{0}", "_" + locale.getLanguage() + "_" + locale.getCountry());
		log.info("Lookup stream: " + res);
		InputStream is = TemplateExtractor.class.getResourceAsStream(res);
		// Если поток не найден с текущим языком_страной
		if (is == null) {
			// Открываем подходящий по языку
			res = path.replace("{0}", "_" + locale.getLanguage());
			log.info("Lookup stream: " + res);
			is = TemplateExtractor.class.getResourceAsStream(res);
			if (is == null) {
				// ищем дефолтную локаль
				res = path.replace("{0}", defResource);
				log.info("Lookup stream: " + res);
				is = TemplateExtractor.class.getResourceAsStream(res);
			}
		}
		// В любом случае возвращаем то, что нашли
		return is;
	}

	private static String toString(InputStream is) throws IOException {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		try {
			// Decoded as UTF-8. Every line gets "\n", so CRLF input comes back with LF only and
			// the last line always ends in "\n". An empty stream gives "".
			br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			return sb.toString();

		} finally {
			// Closing the reader also closes the underlying stream.
			closeQuietly(br);
		}
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

}
