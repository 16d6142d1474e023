/*
 * Uploads one file to a support ticket on the residents API. It sends both session tokens and
 * returns the first element of the response list as a string. The client uses a longer timeout,
 * and the file content travels in archivo.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForAttachFile;
import cat.bcn.onaparcarresidents.data.entities.request.RequestAttachFile;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to attach a file to a support ticket
 */

public class WorkerForAttachFile implements ServiceForAttachFile {
    /**
     * Source of the platform and mobile tokens; both must already be stored for the call to carry
     * them.
     */
    private final ManagerSession sessionManager;

    public WorkerForAttachFile(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Single<String> attachFile(String ticket, String titulo, String fileName, String archivo, String texto, String extension) {
        // Built with createWithLongerTimeout(ApiManager.RESIDENTS). The request body carries the file content in
        // archivo.
        ApiService.UserResidents api = ApiManager.createWithLongerTimeout(ApiManager.RESIDENTS).api().create(ApiService.UserResidents.class);
        String tokenPlatform = sessionManager.platform();
        String tokenMobile = sessionManager.mobile();
        // The setters that follow assign the same arguments again after the constructor.
        RequestAttachFile item = new RequestAttachFile(ticket, titulo, fileName, archivo, texto, extension);

        item.setTicketNumber(ticket);
        item.setTitulo(titulo);
        item.setFileName(fileName);
        item.setArchivo(archivo);
        item.setTexto(texto);
        item.setExtension(extension);

        // The endpoint takes a list, so the single request is wrapped in a one-element list.
        List<RequestAttachFile> items = new ArrayList<>();
        items.add(item);

        // Inside map, the thrown IllegalStateException becomes an onError of the returned Single,
        // not a crash.
        return api.attachFileToSupport(tokenPlatform, tokenMobile, items).map(response -> {
            if (response.getResponse() != null) {
                 // Concatenating with "" turns the first response element into a string, so a
                 // numeric id such as 15 becomes "15".
                 return response.getResponse().get(0) + "" ;
            } else {
                throw new IllegalStateException("Attach file response list is null");
            }
        });
    }
}
