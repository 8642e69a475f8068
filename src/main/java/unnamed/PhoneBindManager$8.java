package unnamed;

import com.selvanex.teldedex.biz.user.api.model.PhoneVerifyBindingModel;
import io.reactivex.functions.Function;

final class PhoneBindManager$8 implements Function {
        final PhoneBindManager manager;
        final PhoneVerifyBindingModel model;

        PhoneBindManager$8(PhoneBindManager manager, PhoneVerifyBindingModel model) {
            this.manager = manager;
            this.model = model;
        }

        @Override
        public final Object apply(Object obj) throws Exception {
            Long aLong = (Long) obj;
            Logger2.info("timer : " + aLong);
            // Seconds left of the 60s resend countdown
            this.model.retryTimer.setValue(60 - aLong.intValue());
            return aLong.intValue();
        }
    }
