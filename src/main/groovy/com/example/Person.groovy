/*
 * Plain Groovy bean for a person named in a SWIFT form. The service only creates it, so it holds
 * nothing yet.
 */
package com.example

class Person {
}
