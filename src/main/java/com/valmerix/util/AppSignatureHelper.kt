/*
 * Computes short hashes that identify this app from its own signing certificates. Each read of
 * appSignatures asks PackageManager for the current signers and passes the package name plus each
 * signature's character form to HashHelper.computeHash. It collects the 11-character results, and
 * nothing is cached between reads. Extending ContextWrapper is what gives the getter its
 * packageName and packageManager.
 */
package com.valmerix.util

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

class AppSignatureHelper(context: Context) : ContextWrapper(context) {
    internal object HashHelper {
        /**
         * Hashes the UTF-8 bytes of the package name and signature, joined by one space, with
         * SHA-256. Returns null only when SHA-256 is unavailable.
         */
        fun computeHash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                var hashSignature = digest.digest()
                // Keeps the first 9 of the 32 digest bytes. 9 bytes are 72 bits, which Base64
                // encodes as exactly 12 characters, so no padding is ever produced.
                hashSignature = Arrays.copyOfRange(hashSignature, 0, 9)
                var base64Hash =
                    Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                // Cuts the 12 Base64 characters down to 11, so every non-null result has length
                // 11.
                base64Hash = base64Hash.substring(0, 11)
                base64Hash
            } catch (e: NoSuchAlgorithmException) {
                null
            }
        }
    }

    val appSignatures: ArrayList<String>
        get() {
            // Rebuilt on every access. It stays empty if the package lookup throws
            // NameNotFoundException, which is swallowed below.
            val appCodes = ArrayList<String>()
            try {
                val packageName = packageName
                val packageManager = packageManager
                val signatures: Array<Signature>
                // From API 28 the signers come from signingInfo.apkContentsSigners. Older releases
                // use the GET_SIGNATURES flag and PackageInfo.signatures instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    signatures = packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo.apkContentsSigners
                } else {
                    signatures = packageManager
                        .getPackageInfo(
                            packageName,
                            PackageManager.GET_SIGNATURES
                        ).signatures
                }

                // Produces one hash per signer, in the order PackageManager returns them. A null
                // hash is skipped rather than added.
                for (signature in signatures) {
                    val hash = HashHelper.computeHash(packageName, signature.toCharsString())
                    if (hash != null) {
                        appCodes.add(String.format("%s", hash))
                    }
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
            }

            return appCodes
        }
}
