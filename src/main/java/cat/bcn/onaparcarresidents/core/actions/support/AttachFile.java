/*
 * Attaches a file by passing six strings from Params to ServiceForAttachFile.attachFile and
 * returning its Single of String. Params is immutable and can only be made through create, whose
 * parameter order matches the service call.
 */
package cat.bcn.onaparcarresidents.core.actions.support;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.services.ServiceForAttachFile;

import io.reactivex.Single;

public class AttachFile extends BaseAction<String,AttachFile.Params> {

    private final ServiceForAttachFile service;

    public AttachFile(ServiceForAttachFile service) {
        this.service = service;
    }

    @Override
    protected Single<String> createAction(Params params) {
        // All six values are Strings, so swapped arguments still compile. The order here,
        // ticketNumber, titulo, fileName, archivo, texto, extension, must match the service
        // signature.
        return service.attachFile(params.ticketNumber, params.titulo, params.fileName,params.archivo,params.texto,params.extension);
    }

    public static final class Params extends BaseParams {

        private final String ticketNumber;
        private final String titulo;
        private final String fileName;
        private final String archivo;
        private final String texto;
        private final String extension;

        private Params(String ticketNumber, String titulo, String fileName, String archivo,String texto,String extension) {
            this.ticketNumber = ticketNumber;
            this.titulo = titulo;
            this.fileName = fileName;
            this.archivo = archivo;
            this.texto = texto;
            this.extension = extension;
        }

        /**
         * No checks are made here; null or empty values are stored as given.
         */
        public static Params create(String ticketNumber, String titulo, String fileName, String archivo,String texto,String extension) {
            return new Params(ticketNumber,titulo,fileName, archivo,texto,extension);
        }
    }
}
