/*
 * Exposes two REST endpoints under /rest: an upload that hands a multipart SWIFT file to
 * SwiftService, and a download that returns the spreadsheet the service built from it. Both
 * handlers only delegate. The two are linked through a file on disk, so a download works only
 * after an upload has written that file.
 */
package com.example.controller;

import com.example.service.SwiftService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/rest",produces = MediaType.APPLICATION_JSON_VALUE, consumes = "*/*")
public class SwiftController {

	@Autowired
	SwiftService swiftService;

	/**
	 * Returns 202 with no body. Processing happens inside this call, and its failures are
	 * rethrown by the service, so the request fails instead.
	 */
	@ResponseStatus(HttpStatus.ACCEPTED)
	@RequestMapping(value = "/upload",  method = RequestMethod.POST)
	public void handleProviderFileUpload(@RequestBody MultipartFile file) throws IOException, Exception {
		swiftService.handleProviderFileUpload(file);
	}
	
	/**
	 * The spreadsheet bytes become the response body. The service sets the Content-Disposition and
	 * content type on the response before the bytes are returned.
	 */
	@RequestMapping(value = "/filedownload", method = RequestMethod.GET, produces = "application/vnd.ms-excel")
	public byte[] getSwiftMTDownload(HttpServletRequest httpRequest, HttpServletResponse response) throws Exception
	{
		// If no upload has yet written the file, opening it throws FileNotFoundException and this
		// request fails.
		return 	swiftService.getSwiftMTDownload(response);
	}

}
