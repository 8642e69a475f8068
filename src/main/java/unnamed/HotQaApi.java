package unnamed;

/**
 * Its annotation names match the suffixes HotQaRequest appends to base url "m".
 */
interface HotQaApi {

    @ryi(a = "question")
    rqj<SlideVideoResult> fetchQuestions();

    @ryi(a = "listHotQA")
    rqj<SlideVideoResult> fetchHotQa();


}
