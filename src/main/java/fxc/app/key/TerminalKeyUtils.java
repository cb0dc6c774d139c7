/*
 * Finds key files on mounted media roots and in the working directory, parses one with a shared
 * SAX reader into a TerminalKey, and stores a key's parts as files under the application's key
 * directory. searchFileByType walks getRoots plus the current directory through processPath, which
 * both collects matching files and records each folder it looked in into the caller's list. load
 * and save are independent: load needs only a file, save only a key.
 */
package fxc.app.key;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import ru.softlogic.srv.utils.NetworkUtils;
import ru.softlogic.system.util.PathUtils;

/**
 * Вспомогательные методы для загрузки ключей для терминала.
 */
public class TerminalKeyUtils {

  /**
   * Created on the first load and reused afterwards; load is synchronized because every call swaps
   * this one instance's content handler and parses with it.
   */
  private static XMLReader reader;

  private TerminalKeyUtils() {
  }

  public synchronized static TerminalKey load(File path, boolean saveValue) throws Exception {
    if (reader == null) {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      // key files come from removable media, so external entities are not resolved
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = spf.newSAXParser();
      reader = saxParser.getXMLReader();
    }

    // A fresh handler per call carries saveValue and collects the result, which is read after
    // parse returns.
    KeyParser kp = new KeyParser(saveValue);
    reader.setContentHandler(kp);
    // Read as UTF-8 text; try-with-resources closes the reader even when parsing throws, and the
    // exception reaches the caller.
    try (Reader r = Files.newBufferedReader(path.toPath(), Charset.forName("utf-8"))) {
      InputSource is = new InputSource(r);
      reader.parse(is);
    }
    return kp.getKey();
  }

  public static void save(TerminalKey key) throws IOException {
    String keyPath = PathUtils.getPath("/key/");
    new File(keyPath).mkdirs();
    // The private file gets the private terminal key and the public file gets the server's public
    // key, not the terminal's.
    String unique = NetworkUtils.buildTerminalKeyName(key.getHost(), key.getHttpsPort(), key.getPoint());
    String privName = unique + "_private.key";
    String pubName = unique + "_public.key";
    // Outer whitespace is trimmed and each run of spaces removed, e.g. " ab  cd " becomes "abcd";
    // tabs and line breaks inside are kept.
    FileUtils.write(new File(keyPath, privName), key.getPrivateTerminalKey().trim().replaceAll(" +", ""));
    FileUtils.write(new File(keyPath, pubName), key.getPublicServerKey().trim().replaceAll(" +", ""));
  }

  public static File[] getRoots() {
    String osName = System.getProperty("os.name");
    // On Linux the entries of two mount folders are listed, either of which may be absent; on
    // Windows the drive roots are returned; any other or unknown OS gets an empty array.
    if (osName != null) {
      if (osName.toLowerCase().contains("linux")) {
        List<File> files = new LinkedList<>();
        File f = new File("/run/media/terminal/");
        if (f.isDirectory()) {
          files.addAll(Arrays.asList(f.listFiles()));
        }
        f = new File("/media/");
        if (f.isDirectory()) {
          files.addAll(Arrays.asList(f.listFiles()));
        }
        return files.toArray(new File[files.size()]);
      } else if (osName.toLowerCase().contains("windows")) {
        return File.listRoots();
      }
    }
    return new File[]{};
  }

  private static List<File> processPath(List<File> dirs, File path, String type, String... relativePaths) {
    List<File> fileList = new ArrayList<>();
    dirs.add(path);
    File[] files = path.listFiles();
    // When path cannot be listed, its subfolders are skipped too and an empty list comes back.
    if (files != null) {
      for (File f : files) {
        if (f.canRead() && f.getAbsolutePath().endsWith(type)) {
          fileList.add(f);
        }
      }
      for (String dirPath : relativePaths) {
        File k = new File(path, dirPath);
        dirs.add(k);
        if (k.isDirectory()) {
          for (File f : k.listFiles()) {
            if (f.canRead() && f.getAbsolutePath().endsWith(type)) {
              fileList.add(f);
            }
          }
        }
      }
    }
    return fileList;
  }

  public static List<File> searchFileByType(List<File> dirs, String type, String... relativePaths) {
    List<File> fileList = new ArrayList<>();
    for (File f : getRoots()) {
      fileList.addAll(processPath(dirs, f, type, relativePaths));
    }
    // The working directory is searched after every root, so its matches come last.
    fileList.addAll(processPath(dirs, new File("."), type, relativePaths));
    return fileList;
  }
}
