/*
 * One asynchronous call taking category, location, description, file path, local code and
 * filename, emitting a string result.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Single;

public interface ServiceForAttachFile
{
    Single<String> attachFile(String category, String location, String description, String filepath, String localCode, String filename);
}
