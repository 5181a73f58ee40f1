/*
 * Turns a PEM certificate string into a one-line summary of its subject and validity window; a
 * blank string or a parse failure gives a short note instead, so the call never throws.
 */
package com.garrilix.common.oaid

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Describes the app certificate (PEM) used for the OAID lookup, for the debug log.
 */
object CertUtil {
    fun getCertInfo(cert: String): String {
        if (cert.isBlank()) return "no certificate"
        return runCatching {
            val x509 = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(cert.toByteArray())) as X509Certificate
            "subject=${x509.subjectX500Principal.name}, valid ${x509.notBefore} - ${x509.notAfter}"
        }.getOrElse { "unreadable certificate: ${it.message}" }
    }
}
