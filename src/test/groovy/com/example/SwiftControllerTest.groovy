/*
 * Drives the web service through MockMvc. One test uploads a payments resource, downloads the
 * result and checks the SENDER sheet's header and names. The other two check that downloading
 * before any upload throws, and that uploading text that is not SWIFT throws and leaves no
 * Sender.xls. Deleting Sender.xls before each test keeps one test's output from reaching another.
 */
package com.example

import static org.junit.jupiter.api.Assertions.assertEquals
import static org.junit.jupiter.api.Assertions.assertFalse
import static org.junit.jupiter.api.Assertions.assertThrows
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.mock.web.MockMultipartFile
import org.springframework.test.web.servlet.MockMvc

@SpringBootTest
@AutoConfigureMockMvc
class SwiftControllerTest {

    @Autowired
    MockMvc mvc

    @BeforeEach
    void removeSheet() {
        new File('Sender.xls').delete()
    }

    /**
     * Posts the bytes as the multipart part named 'file' and expects 202 Accepted.
     */
    void upload(byte[] bytes) {
        mvc.perform(multipart('/rest/upload').file(new MockMultipartFile('file', bytes)))
                .andExpect(status().isAccepted())
    }

    @Test
    void uploadThenDownloadListsEachSenderOnce() {
        upload(getClass().getResourceAsStream('/payments.fin').bytes)
        byte[] body = mvc.perform(get('/rest/filedownload')).andExpect(status().isOk())
                .andReturn().response.contentAsByteArray
        def sheet = new HSSFWorkbook(new ByteArrayInputStream(body)).getSheet('SENDER')
        assertEquals(['Full Name', 'Date Of Birth'], sheet.getRow(0).collect { it.stringCellValue })
        // lastRowNum is zero-based, so 3 means a header plus three sender rows.
        assertEquals(3, sheet.lastRowNum)
        // Compared as sets, so row order is not checked; the double space in 'JOHN  DOE' is
        // expected as written.
        assertEquals(['ACME TRADING', 'JANE ROE', 'JOHN  DOE'] as Set, (1..3).collect { sheet.getRow(it).getCell(0).stringCellValue } as Set)
    }

    @Test
    void downloadFailsWithoutSheet() {
        assertThrows(Exception) { mvc.perform(get('/rest/filedownload')) }
    }

    @Test
    void nonSwiftFileFailsAndWritesNoSheet() {
        assertThrows(Exception) { upload('not a swift file'.bytes) }
        assertFalse(new File('Sender.xls').exists())
    }
}
