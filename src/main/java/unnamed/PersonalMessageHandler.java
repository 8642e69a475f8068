package unnamed;

import com.selvanex.teldedex.community.message.model.PersonalMessageBean;

/**
 * The message center's side of a private message row: removes a row the user chose to delete.
 */
public interface PersonalMessageHandler {

    void onDeleteMessage(PersonalMessageBean message);

    /** Positive button of the delete confirmation. */
    final class DeleteConfirmCallback implements DialogBuilder.DialogClickListener {
        private final PersonalMessageHandler handler;
        private final PersonalMessageBean message;

        public DeleteConfirmCallback(PersonalMessageHandler handler, PersonalMessageBean message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onClick(DialogBuilder dialog, DialogAction which) {
            handler.onDeleteMessage(message);
        }
    }
}
