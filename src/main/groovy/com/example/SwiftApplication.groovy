/*
 * Starts the web service; the controller and service under com.example are found from here.
 */
package com.example

import org.springframework.boot.SpringApplication
import org.springframework.boot.autoconfigure.SpringBootApplication

@SpringBootApplication
class SwiftApplication {

    static void main(String[] args) {
        SpringApplication.run(SwiftApplication, args)
    }
}
