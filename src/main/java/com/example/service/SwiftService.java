/*
 * Parses an uploaded SWIFT MT stream and collects the sender names from the 50K field of the first
 * message and of each unparsed text held in it. It writes those names, each with a fixed date, as
 * rows of Sender.xls in the working directory. getSwiftMTDownload later reads that same file back.
 * The file on disk is the only state shared between the two calls, and each upload replaces it.
 */
package com.example.service;

import com.example.Person;
import com.prowidesoftware.swift.io.parser.SwiftParser;
import com.prowidesoftware.swift.model.SwiftMessage;
import com.prowidesoftware.swift.model.UnparsedTextList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SwiftService {

  private final Logger log = LoggerFactory.getLogger(this.getClass());

  public void handleProviderFileUpload(MultipartFile file) throws IOException {
    // Errors are printed and rethrown, so the upload reports them.
    try (InputStream stream = file.getInputStream()) {
      processFile(stream);
    } catch (Exception e) {
      System.out.println("error while processing Swift file : " + e);
      throw new IOException("error while processing Swift file", e);
    }
  }

  private void processFile(InputStream stream) throws IOException {
    // The HashSet drops duplicate senders, so row order follows hash iteration rather than message
    // order.
    Set<String> persons = new HashSet<>();
    new Person();
    System.out.println("Date---" + new Date());
    SwiftParser parser = new SwiftParser(stream);
    SwiftMessage msg = parser.message();
    persons.add(senderName(msg));
    // Each unparsed text is parsed below as a message of its own, and its sender is added to the
    // same set.
    int cnt = msg.getUnparsedTextsSize();
    System.out.println("--------------UPS:" + cnt);
    UnparsedTextList list = msg.getUnparsedTexts();
    for (int i = 0; i < cnt; i++) {
      msg = list.getTextAsMessage(i);
      persons.add(senderName(msg));
    }
    saveExcel(persons, "Sender");
    System.out.println("Date---" + new Date());
  }

  // The name follows the account line; a single-line field holds the name alone. A message
  // without a 50K field gives null, which saveExcel skips.
  private String senderName(SwiftMessage msg) {
    String field = msg.getBlock4().getTagValue("50K");
    if (field == null) {
      return null;
    }
    String[] lines = field.split("\\n");
    // For example, "/12345\nJOHN DOE\nSTREET" splits into three lines and gives lines[1], "JOHN
    // DOE". "JOHN DOE" alone gives min(1, 0) = 0, so the whole value.
    return lines[Math.min(1, lines.length - 1)];
  }

  public void processExcel(InputStream is) throws IOException, Exception {
    log.info("process excel called");
  }

  public byte[] getSwiftMTDownload(HttpServletResponse response) throws IOException, Exception {
    System.out.println("Searching for file name:swiftmt");
    // The path is relative to the process working directory, the same place saveExcel writes to.
    try (InputStream inputStream = new FileInputStream("Sender.xls")) {
      response.setHeader("Content-Disposition", "inline; filename=" + "Unique_" + "Sender" + ".xls");
      response.setContentType("application/vnd.ms-excel");
      return IOUtils.toByteArray(inputStream);
    }
  }

  private void saveExcel(Set<String> persons, String name) throws IOException {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    Date date = new Date();
    // fixed year 1992 used as the date of birth for every row
    date.setYear(92);
    String d = sdf.format(date);
    HSSFWorkbook workbook = new HSSFWorkbook();
    HSSFSheet sheet = workbook.createSheet(name.toUpperCase());
    int rowCount = 0;
    // Row 0 holds the two headers, so data rows start at index 1.
    Row row = sheet.createRow(rowCount);
    int columnCount = 0;
    Cell cell = row.createCell(columnCount);
    cell.setCellValue("Full Name");
    columnCount =  columnCount+1;
    cell = row.createCell(columnCount);
    cell.setCellValue("Date Of Birth");
    for (String person : persons) {
      if (person != null && !person.isEmpty()) {
        ++rowCount;
        row = sheet.createRow(rowCount);
        columnCount = 0;
        cell = row.createCell(columnCount);
        // Commas become spaces before trimming, so "DOE,JOHN " is stored as "DOE JOHN".
        cell.setCellValue(person.replace(",", " ").trim());

        columnCount = columnCount+1;
        cell = row.createCell(columnCount);
        cell.setCellValue(d);
      }

    }

    // With name "Sender" this writes Sender.xls, the file getSwiftMTDownload serves.
    try (FileOutputStream outputStream = new FileOutputStream(name + ".xls")) {
      workbook.write(outputStream);
    } catch (Exception e) {
      log.error("Exception :" + e);
      // handleProviderFileUpload catches this rethrow and wraps it in an IOException, so a failed
      // write fails the upload.
      throw e;
    }
  }
}
